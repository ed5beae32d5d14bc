/*
 * Posts app notifications that open MainActivity when tapped and dismiss themselves. show(1) posts
 * a single settings-restored message. show(2) starts a thread that counts delayTime seconds down
 * in a progress bar and then replaces it with the same settings-restored text. setDelayTime has to
 * come before show(2), because the thread reads the field as it runs.
 */
package com.melretec.kernelmanager.functions;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.melretec.kernelm.R;
import com.melretec.kernelmanager.MainActivity;

public class Notification {

    public static final int NOTIFICATION = 1;
    public static final int NOTIFICATION2 = 2;
    NotificationManager notificationManager;
    NotificationCompat.Builder builder;
    PendingIntent pendingIntent;
    Intent intent;
    Context context;
    /**
     * Countdown length in seconds; at 0 the loop is skipped and the final message is posted at
     * once.
     */
    int delayTime;

    public Notification(Context context) {
        this.context = context;
    }


    @SuppressWarnings("ConstantConditions")
    public void show(int id) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_action_about_light);
        builder.setContentTitle(context.getString(R.string.app_name));
        intent = new Intent(context, MainActivity.class);
        pendingIntent = PendingIntent.getActivity(context,
                0, intent, 0);
        builder.setContentIntent(pendingIntent);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        // Any other id builds the notification but posts nothing.
        switch (id) {
            case NOTIFICATION:
                builder.setContentText(context.getString(R.string.settings_restored));
                notificationManager.notify(NOTIFICATION, builder.build());
                break;
            case NOTIFICATION2:
                builder.setContentText(context.getString(R.string.grace_period_notification));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Example with delayTime 3: posts 2/3, 1/3 and 0/3 one second apart, then
                        // the final message.
                        for (int i = 1; i <= delayTime; i++) {
                            builder.setProgress(delayTime, delayTime - i, false);
                            builder.setContentInfo((delayTime - i) + "/" + delayTime);
                            // Reposting under the same id updates the one notification in place
                            // instead of adding another.
                            notificationManager.notify(NOTIFICATION2, builder.build());
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // A null count and progress max 0 remove the count and the bar from the
                        // final message.
                        builder.setContentInfo(null);
                        builder.setContentText(context.getString(R.string.settings_restored)).setProgress(0, 0, false);
                        notificationManager.notify(NOTIFICATION2, builder.build());
                    }
                }).start();

            break;
        }
    }

    public void setDelayTime(int delayTime) {
        this.delayTime =  delayTime;

    }


}
