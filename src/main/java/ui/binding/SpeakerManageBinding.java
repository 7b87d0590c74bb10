/*
 * Holds typed references to the speaker-management screen's views. inflate builds the layout with
 * no parent and looks up each child by id, and the fields stay fixed after construction. The
 * lookups go through SpeakerTestBinding.find, so a missing id fails when the binding is built
 * rather than on first use of the view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ltd.finelink.chat.R;

public final class SpeakerManageBinding implements ViewBinding {
    public final LinearLayout root;
    public final Button btnPlayBack;
    public final Button btnSelectLang;
    public final Button btnStartRecord;
    public final Button btnTest;
    public final View layoutEmpty;
    public final RecyclerView rvProfiles;
    public final TextView tvDetail;
    public final TextView tvModelSelect;
    public final TextView tvProfiles;

    /**
     * Only stores the references and checks none of them; views that come through inflate have
     * already been checked by find.
     */
    public SpeakerManageBinding(LinearLayout root, Button btnPlayBack, Button btnSelectLang, Button btnStartRecord,
                                Button btnTest, View layoutEmpty, RecyclerView rvProfiles, TextView tvDetail,
                                TextView tvModelSelect, TextView tvProfiles) {
        this.root = root;
        this.btnPlayBack = btnPlayBack;
        this.btnSelectLang = btnSelectLang;
        this.btnStartRecord = btnStartRecord;
        this.btnTest = btnTest;
        this.layoutEmpty = layoutEmpty;
        this.rvProfiles = rvProfiles;
        this.tvDetail = tvDetail;
        this.tvModelSelect = tvModelSelect;
        this.tvProfiles = tvProfiles;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SpeakerManageBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the view detached, for the caller to set
        // as content. The cast below throws ClassCastException if the layout's root is not a
        // LinearLayout.
        View v = inflater.inflate(R.layout.activity_speaker_manage, null, false);
        return new SpeakerManageBinding((LinearLayout) v, SpeakerTestBinding.find(v, R.id.btn_play_back),
                SpeakerTestBinding.find(v, R.id.btn_select_lang), SpeakerTestBinding.find(v, R.id.btn_start_record),
                SpeakerTestBinding.find(v, R.id.btn_test), SpeakerTestBinding.find(v, R.id.layout_empty),
                SpeakerTestBinding.find(v, R.id.rv_profiles), SpeakerTestBinding.find(v, R.id.tv_detail),
                SpeakerTestBinding.find(v, R.id.tv_model_select), SpeakerTestBinding.find(v, R.id.tv_profiles));
    }
}
