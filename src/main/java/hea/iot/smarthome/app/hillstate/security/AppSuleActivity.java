/*
 * Runs integrity checks when the activity is created and closes the app's task stack with
 * finishAffinity when any check fails. onCreate first asks Appsule whether the signing key is
 * approved and whether the device is rooted. It then runs three synchronous checks: a ps scan for
 * "frida-server", a keyword scan of /proc/self/maps and a package lookup. Last, it starts a
 * background thread that probes two local ports. An exception anywhere in onCreate also exits.
 */
package hea.iot.smarthome.app.hillstate.security;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;

import kr.co.eltarex.appsule.Appsule;

public class AppSuleActivity extends BaseActivity {
    private boolean isFridaDetected() {
        return isFridaProcessRunning()
                || hasFridaMapsEntry()
                || hasHookingPackageInstalled();
    }

    private boolean isFridaPortOpen() {
        // Each connect waits at most 200 ms. Android throws NetworkOnMainThreadException for
        // socket I/O on the main thread, so this is called only from the thread started in
        // startFridaMonitor.
        int[] ports = {27042, 27043};

        for (int port : ports) {
            try {
                Socket socket = new Socket();
                socket.connect(new InetSocketAddress("127.0.0.1", port), 200);
                socket.close();
                return true; // 포트 열려 있음 → Frida 서버 켜져 있음
            } catch (IOException e) {
                // 포트 닫혀 있음 (Frida 없음)
            }
        }
        return false;
    }

    private boolean isFridaProcessRunning() {
        Process process = null;
        try {
            // Returns on the first line containing the string. The finally block destroys the
            // child process on the return path and on the exception path.
            process = Runtime.getRuntime().exec("ps");
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;

            while ((line = reader.readLine()) != null) {
                if (line.contains("frida-server")) {
                    return true;
                }
            }

            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return false;
    }

    private void onFridaDetected() {
        // 앱 종료
        Log.d(logTag, "Frida detected! Closing app...");
        exitApp();
    }

    private void checkFridaPort() {
        if (isFridaPortOpen()) {
            // The check runs on a worker thread, so onFridaDetected is posted to the UI thread and
            // finishAffinity runs there.
            runOnUiThread(this::onFridaDetected);
        }
    }

    private void startFridaMonitor() {
        // The thread is neither stored nor joined; it runs checkFridaPort once and then ends.
        new Thread(this::checkFridaPort).start();
    }

    private boolean hasFridaMapsEntry() {
        String[] hookingKeywords = {"frida", "gum-js-loop", "gadget", "substrate", "cydia"};

        try {
            File mapFile = new File("/proc/self/maps");
            BufferedReader reader = new BufferedReader(new FileReader(mapFile));
            String line;

            while ((line = reader.readLine()) != null) {
                for (String keyword : hookingKeywords) {
                    // A plain substring match on each mapped-path line, so any path containing one
                    // of these words anywhere triggers a true result.
                    if (line.contains(keyword)) {
                        return true;
                    }
                }
            }

            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    private boolean hasHookingPackageInstalled() {
        String[] hookingApps = {
                "com.github.lavalab.android.frida",
                "com.nowsecure.android.objection",
        };

        PackageManager pm = getPackageManager();

        for (String pkg : hookingApps) {
            try {
                // Succeeds only if the package is installed and visible to this app; a missing
                // package throws NameNotFoundException, and the loop moves on.
                pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }

        return false;
    }

    // 앱 종료 메소드
    protected void exitApp() {
        finishAffinity(); // 현재 액티비티 스택 전체 종료
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Appsule appsule = new Appsule(this);

            // 서명 위변조 체크 → 루팅 탐지
            if (!appsule.isApprovedSignedKey() || appsule.isRooted()) {
                // The || stops early, so isRooted is not called when the signature check already
                // failed.
                exitApp();
                return;
            }

            if(isFridaDetected()) {
                exitApp();
                return;
            }

            // Frida 포트를 별도 스레드에서 한 번 검사
            startFridaMonitor();

        } catch (Exception e) {  // 예외는 Exception으로 폭넓게 받음
            // An exception thrown by Appsule or by a check is treated like a failed check.
            // hasFridaMapsEntry catches its own IOException and returns false instead.
            e.printStackTrace();
            exitApp();
        }
    }
}
