package com.sdk.commplatform.dynamic.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sdk.commplatform.R;
import com.sdk.commplatform.dynamic.android.utils.StringUtil;
import com.sdk.commplatform.dynamic.java.http.login.data.UpdateUiInfo;

/**
 * The update prompts: the SDK update found at init, the forced SDK upgrade once it downloaded, and
 * the game's own new version.
 */
public class UpdateDialogs {

    /**
     * A mandatory update goes on (tipsUpdateCanCel(true)) or exits (mandatoryUpdateCanCel); an
     * optional one is only acknowledged (tipsUpdateCanCel(false)). The archive downloads in the
     * background either way.
     */
    public static void showSdkUpdate(Activity activity, String version, final boolean mandatory, final UpdateToSdkCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.sdk_update_title)
                .setMessage(activity.getString(R.string.sdk_update_message, version))
                .setCancelable(false)
                .setPositiveButton(mandatory ? R.string.sdk_update : R.string.sdk_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.tipsUpdateCanCel(mandatory);
                    }
                });
        if (mandatory) {
            builder.setNegativeButton(R.string.sdk_exit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.mandatoryUpdateCanCel();
                }
            });
        }
        builder.show();
    }

    /** The downloaded SDK applies at the next start; "Later" is the only choice here. */
    public static void showForceUpgrade(Activity activity, final ForceUpgradeCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.sdk_force_upgrade_message)
                .setCancelable(false)
                .setNegativeButton(R.string.sdk_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                })
                .show();
    }

    /** "Update" opens the full (else the patch) URL; a mandatory update can't be put off. */
    public static void showAppUpdate(final Activity activity, UpdateUiInfo info) {
        final String url = StringUtil.isEmpty(info.url) ? info.patchURL : info.url;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.sdk_app_update_title)
                .setMessage(activity.getString(R.string.sdk_app_update_message, info.verCode, info.appSize))
                .setCancelable(false)
                .setPositiveButton(R.string.sdk_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                });
        if (!"1".equals(info.mandatoryUpdate) && !"true".equalsIgnoreCase(info.mandatoryUpdate)) {
            builder.setNegativeButton(R.string.sdk_later, null);
        }
        builder.show();
    }
}
