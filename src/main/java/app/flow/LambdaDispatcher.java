package app.flow;

import android.webkit.WebChromeClient;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Arrays;

import app.filebrowser.FilePickConfig;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.live2d2.MotionData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A callback of several roles, picked by kind. Kinds 27 to 29 take the result of one of the
 * Live2D model screen's edit dialogs (the target): the result goes on the event bus to the screen
 * and the dialog closes. 27 is a video-model region (DigitalMotion), 28 an MMD motion
 * (MmdMotionData), 29 a Live2D motion or, with type 0, an expression (MotionData).
 */
public final class LambdaDispatcher<T> implements Function1<T, Unit> {
    public final Object target;
    public final int kind;

    public LambdaDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Unit invoke(T value) {
        switch (kind) {
            case 18: {
                // The web page's file chooser: a file pick limited to the page's accepted types.
                FilePickConfig param = (FilePickConfig) value;
                param.mode = 1;
                ArrayList<String> list = new ArrayList<>();
                boolean anyType = false;
                WebChromeClient.FileChooserParams params = (WebChromeClient.FileChooserParams) target;
                if (params != null) {
                    for (String acceptType : params.getAcceptTypes()) {
                        if (acceptType.startsWith(".")) {
                            list.add(acceptType.substring(1));
                        } else if (acceptType.equals("image/*")) {
                            list.addAll(Arrays.asList("jpg", "gif", "png", "jpeg", "bmp"));
                        } else if (acceptType.equals("audio/*")) {
                            list.addAll(Arrays.asList("wav", "mp3"));
                        } else {
                            anyType = true;
                        }
                    }
                    if (!anyType && list.size() > 0) {
                        param.allowExtensions = list.toArray(new String[0]);
                    }
                }
                break;
            }
            case 22: {
                // The store's import progress, shown on its loading dialog while it runs.
                Integer progress = (Integer) value;
                if (progress != null && progress >= 0) {
                    ((app.download.CharacterHostFragment) target).getLoadingDialog().setMessage(progress + "%");
                }
                break;
            }
            case 27:
                LiveEventBus.get("upDigitalMotion").post(value);
                ((DialogFragment) target).dismissAllowingStateLoss();
                break;
            case 28:
                LiveEventBus.get("upMMDMotion").post(value);
                ((DialogFragment) target).dismissAllowingStateLoss();
                break;
            case 29:
                LiveEventBus.get(((MotionData) value).type == 0 ? "upLive2dExpression" : "upLive2dMotion").post(value);
                ((DialogFragment) target).dismissAllowingStateLoss();
                break;
        }
        return Unit.INSTANCE;
    }
}
