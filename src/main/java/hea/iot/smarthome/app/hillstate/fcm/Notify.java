/*
 * Posts a system notification that opens a given Intent when tapped, waking the screen first.
 * showNotification takes a short wake lock and wraps the intent in a PendingIntent keyed by the
 * notification id. On Android O and later it also creates the app's channel. It then posts an
 * expanded-text notification under that id. getBitmapFromURL is a standalone helper that downloads
 * and decodes an image over HTTP, returning null when this fails.
 */
package hea.iot.smarthome.app.hillstate.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.PowerManager;
import android.text.Html;

import androidx.core.content.ContextCompat;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Notify {
  private static final String TAG = "Notify";
  /**
   * Duration of the wake lock in milliseconds, so the screen is held on for 3000 ms.
   */
  private static final int WAKE_LOCK_ACQUIRE = 3000;

  private int getNotificationIcon() {
    return R.drawable.ic_stat_hi_ot;
  }

  public static void lockScreenOn(Context context) {
    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    // ACQUIRE_CAUSES_WAKEUP turns the screen on at once. The timed acquire below releases the lock
    // by itself after WAKE_LOCK_ACQUIRE ms, so no release call is needed.
    PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "HioT:newWakeLock");
    wakeLock.acquire(WAKE_LOCK_ACQUIRE);
  }

  public static Notify newInstance() {
    return new Notify();
  }

  /**
   * Blocks the calling thread for the whole download. It returns null on an IOException, and also
   * when the bytes do not decode to an image.
   */
  public Bitmap getBitmapFromURL(String src) {
    Bitmap bitmap = null;
    HttpURLConnection connection = null;
    try {
      URL url = new URL(src);
      connection = (HttpURLConnection) url.openConnection();
      connection.setDoInput(true);
      connection.connect();
      // try-with-resources closes the stream. The finally block then disconnects the connection on
      // both the success and the error path.
      try (InputStream input = connection.getInputStream()) {
        bitmap = BitmapFactory.decodeStream(input);
      }
    } catch (IOException e) {
      HLogManager.d("dev.notify", e.getMessage());
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }

    return bitmap;
  }

  public void showNotification(Context context, Intent intent, int notificationId, String title, String message, boolean isDefaultOn) {
    // The screen is woken before the notification is built, so it lights up even for a
    // notification the device would otherwise post silently.
    lockScreenOn(context);

    HLogManager.i(TAG, "[showNotification]");
    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // From Android S a mutability flag is required, so FLAG_IMMUTABLE is added. On all versions,
    // FLAG_UPDATE_CURRENT replaces the extras of a PendingIntent with the same request code.
    PendingIntent pendingIntent = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT) : PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

    Notification.Builder notifyBuilder;

    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // The channel id is the package name. Creating a channel with an id that already exists
        // does not change its importance, so only the settings from the first creation take
        // effect.
        NotificationChannel channel = new NotificationChannel(context.getPackageName(), "HioT", NotificationManager.IMPORTANCE_MAX);
        channel.enableLights(true);
        channel.setLightColor(ContextCompat.getColor(context, R.color.color_brown_button_normal_bg));
        channel.setLockscreenVisibility(0);
        manager.createNotificationChannel(channel);

        // On O and later, the channel's importance, not the priority set below, decides how
        // intrusive the notification is.
        notifyBuilder = new Notification.Builder(context, channel.getId());
    } else {
        notifyBuilder = new Notification.Builder(context);
    }

    notifyBuilder.setSmallIcon(getNotificationIcon());
    notifyBuilder.setWhen(System.currentTimeMillis());
    notifyBuilder.setContentTitle(title);
    notifyBuilder.setContentText(message);
    // Sound and vibration use the system defaults. On O and later, the channel's settings govern
    // them instead.
    notifyBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
    notifyBuilder.setContentIntent(pendingIntent);
    // Auto-cancel removes the notification once it is tapped.
    notifyBuilder.setAutoCancel(true);

    Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
    bigTextStyle.setBigContentTitle(Utils.nullCheck(title));
    // Only the expanded text is parsed as HTML. The collapsed line set by setContentText shows the
    // message as raw text.
    bigTextStyle.bigText(Html.fromHtml(Utils.nullCheck(message)));
    notifyBuilder.setStyle(bigTextStyle);

    // PRIORITY_MAX is the value that counts on versions before O.
    if (isDefaultOn) {
      notifyBuilder.setPriority(Notification.PRIORITY_MAX);
    }

    // Posting again with an existing id replaces that notification instead of adding a new one.
    manager.notify(notificationId, notifyBuilder.build());
  }
}
