/*
 * Finishes a save in the LLM edit dialog: it shows a toast from a string resource, posts the
 * current model id on the "upStoreLLM" LiveEventBus channel, and dismisses the dialog. Both mode
 * branches run these same three steps.
 */
package app.llm.ui;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.support.ToastUtil;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StoreUpdateAction extends Lambda implements Function0 {
    public final int mode;
    public final LlmEditDialog fragment;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int variant = this.mode;
        switch (variant) {
            case 0: {
                ToastUtil.show(this.fragment, 2131886923);
                // The id is read from the view model and posted before dismiss, so subscribers of
                // "upStoreLLM" receive it while the dialog is still showing.
                final Long id = this.fragment.getViewModel().currentLlmId;
                LiveEventBus.get("upStoreLLM").post(id);
                this.fragment.dismiss();
                return unit;
            }
            default: {
                ToastUtil.show(this.fragment, 2131886923);
                final Long id2 = this.fragment.getViewModel().currentLlmId;
                LiveEventBus.get("upStoreLLM").post(id2);
                this.fragment.dismiss();
                return unit;
            }
        }

    }

    public StoreUpdateAction(LlmEditDialog fragment, int mode) {
        super(0);
        this.mode = mode;
        this.fragment = fragment;
    }

}
