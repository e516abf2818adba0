/*
 * Drives the home menu: six buttons map to choice numbers, each choice goes through a storage
 * permission request, and only its callback opens the matching screen, sometimes behind an ad.
 * Picker choices set the static TemplateLayouts flags and start the multi-picker with a code from
 * 111 to 444. The frame choice waits for the frame ad to close, and the studio choice shows an ad
 * at most once a minute before the album. Until the user has rated, back presses and an IS_HOME
 * extra of 191 show a rate dialog; once rated, back must be pressed twice within two seconds to
 * leave.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.ads.AdManager;
import app.ads.FrameAdManager;
import app.ads.PrefsUtil;
import app.ads.TemplateLayouts;

import butterknife.OnClick;

import com.zalratec.mix.photo.collage.R;

import java.util.List;

import k.d.a.e;

public class HomeActivity extends BaseActivity {
    /**
     * Replaced on each showExitDialog call; the button listeners dismiss whatever dialog this
     * field holds when clicked.
     */
    public AlertDialog exitDialog;

    public boolean backPressedOnce = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mai_two;
    }

    @Override
    public void initData() { }

    @OnClick({R.id.btn_collage, R.id.btn_3d, R.id.btn_unique,
            R.id.btn_frame, R.id.btn_style, R.id.btn_studio})
    public void onClickView(View view) {
        // Choice numbers do not follow button order: collage 0, style 1, frame 2, 3D 3, unique 4,
        // studio 5. The callback in requestStoragePermissionAndOpen switches on these same
        // numbers.
        switch (view.getId()) {
            case R.id.btn_collage:
                handleMenuChoice(0);
                break;

            case R.id.btn_3d:
                handleMenuChoice(3);
                break;

            case R.id.btn_frame:
                handleMenuChoice(2);
                break;

            case R.id.btn_unique:
                handleMenuChoice(4);
                break;

            case R.id.btn_style:
                handleMenuChoice(1);
                break;

            case R.id.btn_studio:
                handleMenuChoice(5);
                break;
        }
    }

    public final void handleMenuChoice(int choice) {
        requestStoragePermissionAndOpen(choice);
    }

    public final void requestStoragePermissionAndOpen(final int choice) {
        // Below Jelly Bean the whole block is skipped, so a menu tap does nothing on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            k.d.a.a permissionRequest = k.d.a.e.c(this);
            // Nothing opens straight from the click: the no-argument a() opens the screen for the
            // choice, and a(List) shows the permission_denied text.
            permissionRequest.a(new k.d.a.b() {
                @Override
                public void a() {
                    switch (choice) {
                        case 0:
                            // The flags are static, so each picker path sets both to keep a value
                            // from an earlier choice from carrying over; choice 1 is the only path
                            // that sets isStyleMode true.
                            TemplateLayouts.isStyleMode = false;
                            TemplateLayouts.isEditMode = false;
                            openMultiPicker(HomeActivity.this, 111);
                            break;
                        case 1:
                            TemplateLayouts.isStyleMode = true;
                            TemplateLayouts.isEditMode = false;
                            openMultiPicker(HomeActivity.this, 222);
                            break;
                        case 2:
                            // FrameChooseActivity opens only from onClosed, so reaching the frame
                            // screen depends on the ad manager calling this listener.
                            FrameAdManager.getInstance().showAd(new FrameAdManager.OnFrameAdClosedListener() {
                                @Override
                                public void onClosed() {
                                    startActivity(new Intent(HomeActivity.this, FrameChooseActivity.class));
                                }
                            });
                            break;
                        case 3:
                            TemplateLayouts.isEditMode = false;
                            TemplateLayouts.isStyleMode = false;
                            openMultiPicker(HomeActivity.this, 333);
                            break;
                        case 4:
                            TemplateLayouts.isEditMode = false;
                            TemplateLayouts.isStyleMode = false;
                            openMultiPicker(HomeActivity.this, 444);
                            break;
                        case 5:
                            // With lastShown 100000 and currentTime 130000 the gap is 30000 ms,
                            // under 60000, so the album opens at once and the stored time stays;
                            // at currentTime 170000 the gap is 70000 and the ad path runs.
                            long currentTime = System.currentTimeMillis();
                            long lastShown = PrefsUtil.getLastShownTime(HomeActivity.this);
                            long oneMinute = 60 * 1000L;

                            // Show an ad before the album at most once a minute
                            if ((currentTime - lastShown) >= oneMinute) {
                                // Both listeners open the album and only then store the time, so
                                // the next minute counts from when the ad ended.
                                AdManager.getInstance().showFacebookAd(
                                        HomeActivity.this,
                                        new AdManager.OnAdDismissedListener() {
                                            @Override
                                            public void onDismissed() {
                                                Intent intent = new Intent(HomeActivity.this, AlbumActivity.class);
                                                startActivity(intent);
                                                PrefsUtil.setLastShownTime(HomeActivity.this, System.currentTimeMillis());
                                            }
                                        },
                                        new AdManager.OnAdFinishedListener() {
                                            @Override
                                            public void onFinished() {
                                                Intent intent = new Intent(HomeActivity.this, AlbumActivity.class);
                                                startActivity(intent);
                                                PrefsUtil.setLastShownTime(HomeActivity.this, System.currentTimeMillis());
                                            }
                                        }
                                );
                            } else {
                                Intent intent = new Intent(HomeActivity.this, AlbumActivity.class);
                                startActivity(intent);
                            }
                            break;
                    }
                }

                @Override
                public void a(List<String> list) {
                    l.a.a.e.a(HomeActivity.this, getString(R.string.permission_denied), Toast.LENGTH_LONG).show();
                }
            });
            ((e.b) permissionRequest).a(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            ((e.b) permissionRequest).b();
        }
    }

    /**
     * pickerType goes out as the "is_start" extra. From the menu it is always 111, 222, 333 or 444.
     */
    public final void startMultiPicker(int pickerType) {
        Intent intent = new Intent(this, MultiPickerActivity.class);
        intent.putExtra("is_start", pickerType);
        startActivity(intent);
    }

    /**
     * Static wrapper that lets the anonymous callback start the picker on the enclosing activity.
     */
    public static void openMultiPicker(HomeActivity activity, int pickerType) {
        activity.startMultiPicker(pickerType);
    }

    /**
     * isExtra decides whether the buttons also finish the activity: onBackPressed passes 1, so
     * home closes after any button; initViews passes 191, so only the dialog closes.
     */
    public final void showExitDialog(final int isExtra) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_exit_app, null);
        builder.setView(view);
        Button rate = view.findViewById(R.id.rl_rate);
        Button later = view.findViewById(R.id.tv_later);
        Button exit = view.findViewById(R.id.tv_exit);

        exitDialog = builder.create();
        exitDialog.show();

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsUtil.setRated(HomeActivity.this, true);
                // Tries the market URI first and falls back to the Play Store web page when no
                // activity can handle it.
                final String appPackageName = getApplicationContext().getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                exitDialog.dismiss();

                if (isExtra == 1) {
                    finish();
                }
            }
        });

        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Later also marks the app as rated, which stops the dialog from appearing again;
                // here finish runs before dismiss, the reverse of the other buttons.
                PrefsUtil.setRated(HomeActivity.this, true);
                startActivity(new Intent(HomeActivity.this, FeedbackActivity.class));
                if (isExtra == 1) {
                    finish();
                }
                exitDialog.dismiss();
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit does not set rated, so the next back press shows the dialog again.
                exitDialog.dismiss();
                if (isExtra == 1) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Until rated, every back press shows the dialog and never reaches super.onBackPressed.
        if (!PrefsUtil.isRated(this)) {
            showExitDialog(1);
        } else {
            // A press at 0 ms shows the toast, one at 1500 ms exits, and one at 2500 ms shows the
            // toast again because the post at 2000 ms cleared the flag.
            if (backPressedOnce) {
                super.onBackPressed();
            } else {
                backPressedOnce = true;
                Toast.makeText(this, getString(R.string.exit_app), Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 2000);
            }
        }
    }

    @Override
    public void initViews() {
        // Defaults to 0 when absent, so the dialog opens at start only for callers that pass 191,
        // and only while not rated.
        int isExtra = getIntent().getIntExtra("IS_HOME", 0);
        if (!PrefsUtil.isRated(this)) {
            if (isExtra == 191) {
                showExitDialog(isExtra);
            }
        }
    }

    /**
     * Returns the most recent dialog, or null if none has been shown.
     */
    public static AlertDialog getExitDialog(HomeActivity mainActivity) {
        return mainActivity.exitDialog;
    }
}
