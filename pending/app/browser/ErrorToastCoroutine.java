package app.browser;

import app.context.AppContextKt;
import app.support.ToastUtil;

public final class ErrorToastCoroutine extends i7.i_2 implements o7.n_2 {
    public final int variant;

    public ErrorToastCoroutine(int variant, g7.e_2 continuation) {
        super(3, continuation);
        this.variant = variant;
    }

    @Override // o7.n_2
    public final Object f(Object receiver, Object value, Object completion) {
        c7.p_2 unit = c7.p_2.a;
        switch (this.variant) {
            case 0:
                return handleError((Throwable) value, (g7.e_2) completion);
            case 1:
                g7.e_2 continuation = (g7.e_2) completion;
                new ErrorToastCoroutine(1, continuation).invokeSuspend(unit);
                return unit;
            case 2:
                g7.e_2 continuation2 = (g7.e_2) completion;
                new ErrorToastCoroutine(2, continuation2).invokeSuspend(unit);
                return unit;
            case 3:
                return handleError((Throwable) value, (g7.e_2) completion);
            case 4:
                return handleError((Throwable) value, (g7.e_2) completion);
            default:
                return handleError((Throwable) value, (g7.e_2) completion);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c7.p_2 unit = c7.p_2.a;
        switch (this.variant) {
            case 0:
                ToastUtil.showRes(AppContextKt.getAppContext(), 2131886277);
                return unit;
            case 1:
                ToastUtil.showRes(AppContextKt.getAppContext(), 2131886223);
                return unit;
            case 2:
                ToastUtil.showRes(AppContextKt.getAppContext(), 2131886923);
                return unit;
            case 3:
                ToastUtil.showRes(AppContextKt.getAppContext(), 2131886277);
                return unit;
            case 4:
                ToastUtil.showRes(AppContextKt.getAppContext(), 2131886277);
                return unit;
            default:
                ToastUtil.showRes(AppContextKt.getAppContext(), 2131886277);
                return unit;
        }
    }

    public final Object handleError(Throwable throwable, g7.e_2 continuation) {
        c7.p_2 unit = c7.p_2.a;
        switch (this.variant) {
            case 0:
                new ErrorToastCoroutine(0, continuation).invokeSuspend(unit);
                return unit;
            case 3:
                new ErrorToastCoroutine(3, continuation).invokeSuspend(unit);
                return unit;
            case 4:
                new ErrorToastCoroutine(4, continuation).invokeSuspend(unit);
                return unit;
            default:
                new ErrorToastCoroutine(5, continuation).invokeSuspend(unit);
                return unit;
        }
    }
}
