/*
 * ArrayAdapter for an AutoCompleteTextView dropdown whose rows show the item text plus a delete
 * icon. The icon is visible only when the owning view has a delete callback. Every row, whether
 * its icon shows or not, gets a DeleteClickListener bound to the row position and the view.
 */
package widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import listeners.DeleteClickListener;

import ltd.finelink.chat.ui.widget.text.AutoCompleteTextView;

import app.coroutine.AppUtils;

public final class DropdownAdapter extends ArrayAdapter {
    public static final int itemType = 0;
    public final AutoCompleteTextView autoCompleteView;

    public DropdownAdapter(AutoCompleteTextView autoCompleteTextView, Context context, List list) {
        super(context, android.R.layout.simple_dropdown_item_1line, list);
        Intrinsics.checkNotNullParameter(list, "values");
        this.autoCompleteView = autoCompleteTextView;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // A recycled row is reused as is; only a null convertView inflates a new layout, with
        // attachToRoot false so the list adds it itself.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(2131492985, viewGroup, false);
        }
        ((TextView) view.findViewById(2131297249)).setText((CharSequence) getItem(i));
        ImageView imageView = (ImageView) view.findViewById(2131296655);
        AutoCompleteTextView autoCompleteTextView = this.autoCompleteView;
        Function1 delCallBack = autoCompleteTextView.getDelCallBack();
        Intrinsics.checkNotNull(imageView);
        if (delCallBack != null) {
            AppUtils.makeVisible(imageView);
        } else {
            AppUtils.setGone(imageView);
        }
        // A new listener on each bind keeps the captured position i in step with recycled rows.
        imageView.setOnClickListener(new DeleteClickListener(this, i, autoCompleteTextView, 1));
        return view;
    }
}
