package ezee.abhinav.database;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the bundled state, district and taluka database (asset "SDT") to the path DBCityAdapter
 * opens, so its spinners have rows on first launch.
 */
public class CopySDTFile {
	private static final String DATABASE_NAME = "SDT";

	private final Context context;

	public CopySDTFile(Context context) {
		this.context = context;
	}

	/**
	 * Writes the asset byte for byte to databases/SDT. The copy goes to a temporary file that is
	 * renamed at the end, so a failed copy never leaves a partial SDT behind.
	 */
	public void copyFile() throws IOException {
		File dbFile = context.getDatabasePath(DATABASE_NAME);
		// databases/ does not exist yet on a fresh install.
		File dir = dbFile.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		File tmpFile = new File(dbFile.getPath() + ".tmp");

		InputStream in = context.getAssets().open(DATABASE_NAME);
		try {
			OutputStream out = new FileOutputStream(tmpFile);
			try {
				byte[] buffer = new byte[8192];
				int length;
				while ((length = in.read(buffer)) > 0) {
					out.write(buffer, 0, length);
				}
				out.flush();
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}

		if (!tmpFile.renameTo(dbFile)) {
			tmpFile.delete();
			throw new IOException("Could not create " + dbFile.getPath());
		}
	}
}
