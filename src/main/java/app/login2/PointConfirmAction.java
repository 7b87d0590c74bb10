/*
 * Drives the confirmation alert shown when a feature on UserPointActivity is not downloaded yet.
 * One class plays two roles chosen by index. An odd index configures an AlertBuilder by installing
 * an OK button, and that button is a new instance with the even index just below it, whose click
 * opens the feature through activity.openFeature. invoke dispatches on the same parity, so index 3
 * configures the alert and index 2 handles its OK press.
 */
package app.login2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import android.content.DialogInterface;

import dialogs.AlertBuilder;
import dialogs.AlertDialogBuilder;
import app.tokenizer.LogUtils;

import ltd.finelink.chat.data.entities.ExtFeature;
import ltd.finelink.chat.ui.member.point.UserPointActivity;

public final class PointConfirmAction extends Lambda implements Function1 {
    /**
     * Odd values up to 11 pair with the even value just below them; 13 and any other unlisted
     * value fall to the default branches, which pair with 12.
     */
    public final int index;
    public final UserPointActivity activity;
    /**
     * The feature to open on OK; it is passed unchanged to the button instance.
     */
    public final ExtFeature feature;

    public PointConfirmAction(UserPointActivity userPointActivity, ExtFeature extFeature, int i) {
        super(1);
        this.index = i;
        this.activity = userPointActivity;
        this.feature = extFeature;
    }

    // Even indices handle the dialog button, odd ones configure the alert
    public final void onDialogButton(DialogInterface dialogInterface) {
        switch (index) {
            case 0:
                activity.openFeature(feature);
                break;
            case 2:
                activity.openFeature(feature);
                ExtFeature extFeature2 = activity.getViewModel().messageLiveData.getValue();
                // Index 2 comes from the alert raised when the loading feature is missing, so
                // after opening that feature it also opens the message feature, but only if that
                // value is loaded and still not downloaded.
                if (extFeature2 != null && !extFeature2.getDownload()) {
                    activity.openFeature(extFeature2);
                    break;
                }
                break;
            case 4:
                activity.openFeature(feature);
                break;
            case 6:
                activity.openFeature(feature);
                break;
            case 8:
                activity.openFeature(feature);
                break;
            case 10:
                activity.openFeature(feature);
                break;
            default:
                activity.openFeature(feature);
                break;
        }
    }

    /**
     * The builder is cast to AlertDialogBuilder, so any other AlertBuilder implementation makes
     * this throw ClassCastException.
     */
    public final void showAlert(AlertBuilder alertBuilder) {
        switch (index) {
            case 1:
                ((AlertDialogBuilder) alertBuilder).okButton(new PointConfirmAction(activity, feature, 0));
                // The builder goes to LogUtils.showErrorMessage after the button is set, so the
                // button is in place when that call runs.
                LogUtils.showErrorMessage(alertBuilder);
                break;
            case 3:
                ((AlertDialogBuilder) alertBuilder).okButton(new PointConfirmAction(activity, feature, 2));
                LogUtils.showErrorMessage(alertBuilder);
                break;
            case 5:
                ((AlertDialogBuilder) alertBuilder).okButton(new PointConfirmAction(activity, feature, 4));
                LogUtils.showErrorMessage(alertBuilder);
                break;
            case 7:
                ((AlertDialogBuilder) alertBuilder).okButton(new PointConfirmAction(activity, feature, 6));
                LogUtils.showErrorMessage(alertBuilder);
                break;
            case 9:
                ((AlertDialogBuilder) alertBuilder).okButton(new PointConfirmAction(activity, feature, 8));
                LogUtils.showErrorMessage(alertBuilder);
                break;
            case 11:
                ((AlertDialogBuilder) alertBuilder).okButton(new PointConfirmAction(activity, feature, 10));
                LogUtils.showErrorMessage(alertBuilder);
                break;
            default:
                ((AlertDialogBuilder) alertBuilder).okButton(new PointConfirmAction(activity, feature, 12));
                LogUtils.showErrorMessage(alertBuilder);
                break;
        }
    }

    /**
     * Returns Unit for every index. The argument is cast to DialogInterface for even cases up to
     * 12 and to AlertBuilder for the rest.
     */
    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (index) {
            case 0:
                onDialogButton((DialogInterface) obj);
                return unit;
            case 1:
                showAlert((AlertBuilder) obj);
                return unit;
            case 2:
                onDialogButton((DialogInterface) obj);
                return unit;
            case 3:
                showAlert((AlertBuilder) obj);
                return unit;
            case 4:
                onDialogButton((DialogInterface) obj);
                return unit;
            case 5:
                showAlert((AlertBuilder) obj);
                return unit;
            case 6:
                onDialogButton((DialogInterface) obj);
                return unit;
            case 7:
                showAlert((AlertBuilder) obj);
                return unit;
            case 8:
                onDialogButton((DialogInterface) obj);
                return unit;
            case 9:
                showAlert((AlertBuilder) obj);
                return unit;
            case 10:
                onDialogButton((DialogInterface) obj);
                return unit;
            case 11:
                showAlert((AlertBuilder) obj);
                return unit;
            case 12:
                onDialogButton((DialogInterface) obj);
                return unit;
            default:
                showAlert((AlertBuilder) obj);
                return unit;
        }
    }
}
