package app.login;

import android.content.Context;
import android.content.Intent;

import ltd.finelink.chat.data.entities.ExtFeature;
import ltd.finelink.chat.service.StoreDownloadService;

/**
 * Starts an add-on feature's download: StoreDownloadService type 6 with the feature's id, into
 * ext<id>.zip (StoreActionLambda's kinds 9 and 10, for the member and points screens).
 */
public final class FeatureDownload {
    private FeatureDownload() {
    }

    public static void start(Context context, ExtFeature feature) {
        Intent intent = new Intent(context, StoreDownloadService.class);
        intent.setAction("start");
        intent.putExtra("url", feature.getPath());
        intent.putExtra("fileName", "ext" + feature.getId() + ".zip");
        intent.putExtra("type", 6);
        intent.putExtra("referId", feature.getId());
        context.startService(intent);
    }
}
