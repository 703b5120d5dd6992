/*
 * Gives the install a stable random ID: the first call creates a file holding a random UUID if
 * none exists, reads it back, and caches the text for later calls.
 */
package hea.iot.smarthome.app.hillstate.common;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class ICInstallation_UUID {
	private static final String INSTALLATION = "/INSTALLATION";
	private static String sID = null;

	private static String resolveParentPath(Context context){
		if(Settings.PARENT_PATH == null || Settings.PARENT_PATH.equals("")){
			Settings.PARENT_PATH = context.getDir("images", Context.MODE_PRIVATE).getAbsolutePath();
		}
		return Settings.PARENT_PATH;
	}

	private static String readFileText(File file) throws IOException {
		RandomAccessFile f = new RandomAccessFile(file, "r");
		// Reads the whole file; the bytes are decoded with the platform default charset.
		byte[] bytes = new byte[(int) f.length()];
		f.readFully(bytes);
		f.close();
		return new String(bytes);
	}

	private static void writeRandomUuid(File installation) throws IOException {
		FileOutputStream out = new FileOutputStream(installation);
		String id = UUID.randomUUID().toString();
		out.write(id.getBytes());
		out.close();
	}

	public synchronized static String getDeviceId(Context context) {
		if (sID == null) {
			File installation = new File(resolveParentPath(context), INSTALLATION);
			try {
				if (!installation.exists()) {
					writeRandomUuid(installation);
				}
				sID = readFileText(installation);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return sID;
	}
}
