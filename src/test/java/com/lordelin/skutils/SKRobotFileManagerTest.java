/*
 * Checks that LogToFile appends one line per call to a file under com.lordelin.skeyesdk/sklog on
 * external storage, named by today's yyyyMMdd date plus the tag.
 */
package com.lordelin.skutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SKRobotFileManagerTest {

	@Test
	public void logToFileAppendsTimestampedLines() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SKRobotFileManager.LogToFile("Test", "first");
		SKRobotFileManager.LogToFile("Test", "second");
		File file = new File(Environment.getExternalStorageDirectory(), "com.lordelin.skeyesdk/sklog/"
				+ new SimpleDateFormat("yyyyMMdd").format(new Date()) + "Test");
		List<String> lines = Files.readAllLines(file.toPath());
		// Exactly two lines: the second call appends rather than overwriting.
		assertEquals(2, lines.size());
		// Each line is a timestamp, a tab, then the message; the milliseconds follow a colon, not
		// a dot, as in 12:34:56:789.
		assertTrue(lines.get(0), lines.get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d:\\d{3}\tfirst"));
		assertTrue(lines.get(1), lines.get(1).endsWith("\tsecond"));
	}
}
