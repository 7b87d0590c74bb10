package listeners;

import android.view.View;

import kotlin.jvm.functions.Function1;

import ltd.finelink.chat.ui.widget.text.AutoCompleteTextView;

import widget.DropdownAdapter;

/**
 * A dropdown row's delete icon (mode 1, DropdownAdapter): the row's value goes to the view's
 * delCallBack, which the icon is shown for, and the dropdown closes.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final DropdownAdapter adapter;
    public final int position;
    public final AutoCompleteTextView view;
    public final int mode;

    public DeleteClickListener(DropdownAdapter adapter, int position, AutoCompleteTextView view, int mode) {
        this.adapter = adapter;
        this.position = position;
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        Function1 delCallBack = view.getDelCallBack();
        delCallBack.invoke(adapter.getItem(position));
        view.dismissDropDown();
    }
}
