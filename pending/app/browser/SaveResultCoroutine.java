package app.browser;

import app.support.ToastUtil;

public final class SaveResultCoroutine extends i7.i_2 implements o7.n_2 {
    public final int variant;
    public final BrowserViewModel viewModel;

    public SaveResultCoroutine(BrowserViewModel browserViewModel, g7.e_2 continuation, int variant) {
        super(3, continuation);
        this.variant = variant;
        this.viewModel = browserViewModel;
    }

    @Override // o7.n_2
    public final Object f(Object receiver, Object value, Object completion) {
        int variant = this.variant;
        BrowserViewModel browserViewModel = this.viewModel;
        c7.p_2 unit = c7.p_2.a;
        switch (variant) {
            case 0:
                g7.e_2 continuation = (g7.e_2) completion;
                new SaveResultCoroutine(browserViewModel, continuation, 0).invokeSuspend(unit);
                break;
            default:
                g7.e_2 continuation2 = (g7.e_2) completion;
                new SaveResultCoroutine(browserViewModel, continuation2, 1).invokeSuspend(unit);
                break;
        }
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int variant = this.variant;
        c7.p_2 unit = c7.p_2.a;
        BrowserViewModel browserViewModel = this.viewModel;
        switch (variant) {
            case 0:
                ToastUtil.showRes(browserViewModel.getAppContext(), 2131886923);
                return unit;
            default:
                ToastUtil.showText(browserViewModel.getAppContext(), "保存成功");
                return unit;
        }
    }
}
