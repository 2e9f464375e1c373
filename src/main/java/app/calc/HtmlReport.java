/*
 * Builds one HTML page at a time in a single shared static buffer, and adds two file helpers.
 * Calls must run in order: beginDocument clears the buffer and writes the head, style and heading;
 * beginTable, any row methods and endTable build tables; appendFooter closes body and html, so it
 * comes last. Heading and cell texts use a "|"-split notation. One part is left-aligned text, and
 * "#|text" is centered text. "text|color" is left-aligned in that color. Three parts put the
 * second part, centered, in the color of the third.
 */
package app.calc;

import android.content.Context;
import android.util.Log;

import com.axsoft.kip.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

public abstract class HtmlReport {

	/**
	 * Shared by every method and read by callers for the finished page; only beginDocument resets
	 * it.
	 */
	public static final StringBuilder html = new StringBuilder();

	public static void beginDocument(String title) {
		html.setLength(0);
		html.append("<!DOCTYPE html><html><head>");
		html.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-16\"/>");
		html.append("<meta name=\"viewport\" content=\"width=device-width, user-scalable=yes\"/>");
		html.append("<title>").append(title).append("</title><style type=\"text/css\">");
		html.append("table.tbl {width:100%;vertical-align:middle; ");
		html.append("text-align:center; border-collapse:collapse}");
		html.append("td {border:1px solid #C0C0C0}td.nb {border:hidden}");
		html.append("td.tdl {text-align:left}</style></head><body>");
		// Page heading, laid out by the same "#|text|color" cell notation as the table rows
		String v[] = splitCells("#|" + title + "|#000080");
		switch (v.length) {
		case 1:
			html.append("<h2 style=\"text-align:left\">").append(v[0]).append("</h2>");
			break;
		case 2:
			if (v[0].equals("#"))
				html.append("<h2 style=\"text-align:center\">").append(v[1]).append("</h2>");
			else
				html.append(String.format(Locale.ENGLISH, "<h2 style=\"text-align:left; color:%s\">", v[1]))
						.append(v[0]).append("</h2>");
			break;
		default:
			html.append(String.format(Locale.ENGLISH, "<h2 style=\"text-align:center; color:%s\">", v[2]))
					.append(v[1]).append("</h2>");
		}
	}

	public static void appendHighlightedRow(String desc, String content) {
		appendTwoColumnRow(
				"<strong>" + "&nbsp&nbsp" + desc + "</strong>",
				"<span style=\"color: #B80000\">" + content + "</span>");
	}

	/**
	 * Reads only cells[0] and cells[1]. The second cell spans three columns, so the row fills a
	 * four-column table. Fewer than two arguments throw ArrayIndexOutOfBoundsException.
	 */
	public static void appendTwoColumnRow(String... cells) {
		html.append("<tr><td class=\"tdl\">").append(cells[0]).append("</td>")
				.append("<td colspan=\"3\">").append(cells[1]).append("</td></tr>");
	}

	public static void beginTable() {
		html.append("<table class=\"tbl\">");
	}

	/**
	 * One cell spanning cols columns, styled by the same notation as appendRow. For example,
	 * appendSpannedRow(4, "#|Total") writes one centered cell with colspan 4 holding Total.
	 */
	public static void appendSpannedRow(int cols, String content) {
		html.append("<tr>");
		String v[] = splitCells(content);
		switch (v.length) {
		case 1:
			html.append(String.format(Locale.ENGLISH, "<td class=\"tdl\" colspan=\"%d\">", cols))
					.append(v[0])
					.append("</td></tr>");
			break;
		case 2:
			if (v[0].equals("#"))
				html.append(String.format(Locale.ENGLISH, "<td colspan=\"%d\">", cols))
						.append(v[1]).append("</td></tr>");
			else
				html.append(String.format(Locale.ENGLISH, "<td class=\"tdl\"; style=\"color:%s\" colspan=\"%d\">", v[1], cols))
						.append(v[0]).append("</td></tr>");
			break;
		default:
			html.append(String.format(Locale.ENGLISH, "<td style=\"color:%s\" colspan=\"%d\">", v[2], cols))
					.append(v[1]).append("</td></tr>");
		}
	}

	/**
	 * String.split drops trailing empty parts, so "abc|" yields one part and is treated as plain
	 * left-aligned text.
	 */
	public static String[] splitCells(String text) {
		if (text.contains("|"))
			return text.split("\\|");
		else
			return new String[] { text };
	}

	public static void appendRow(String... cells) {
		html.append("<tr>");

		for (String text : cells) {
			String v[] = splitCells(text);
			switch (v.length) {
			case 1:
				html.append("<td class=\"tdl\">").append(v[0]).append("</td>");
				break;
			case 2:
				if (v[0].equals("#"))
					html.append("<td>").append(v[1]).append("</td>");
				else
					html.append(String.format(Locale.ENGLISH, "<td class=\"tdl\"; style=\"color:%s\">", v[1]))
							.append(v[0]).append("</td>");
				break;
			default:
				html.append(String.format(Locale.ENGLISH, "<td style=\"color:%s\">", v[2]))
						.append(v[1]).append("</td>");
			}
		}

		html.append("</tr>");
	}

	public static void endTable() {
		html.append("</table>");
	}

	/**
	 * The link text holds no "|", so it becomes one left-aligned cell. This closes body and html,
	 * so nothing should be appended after it.
	 */
	public static void appendFooter(Context context) {
		html.append("<br>");
		beginTable();
		appendRow(UiHelper.format("<a href=\"%s\">%s</a>",
				"https://www.calc-docs.example/" + context.getString(R.string.app_url),
				context.getString(R.string.app_name)));
		endTable();
		html.append("</body></html>");
	}

	/**
	 * Copies the stream to the file in 2048-byte chunks until read returns -1, and first creates
	 * the parent folders and the file if they are missing. Errors are logged rather than thrown.
	 * The output is closed in finally, while the input stays open for the caller.
	 */
	public static void saveStream(final BufferedInputStream in, final String savePath) {
		File file = new File(savePath);
		FileOutputStream out = null;
		try {
			if (!file.exists()) {
				// A path with no parent folder makes requireNonNull throw, and the outer catch
				// logs it.
				Objects.requireNonNull(file.getParentFile()).mkdirs();
				file.createNewFile();
			}
			out = new FileOutputStream(file);
			byte[] dataBuffer = new byte[2048];
			int bytesRead;
			try {
				while ((bytesRead = in.read(dataBuffer)) != -1)
					out.write(dataBuffer, 0, bytesRead);
			} catch (IOException e) {
				Log.e("ERROR :", Log.getStackTraceString(e));
			}
		} catch (Exception e) {
			Log.e("ERROR :", Log.getStackTraceString(e));
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
				Log.e("ERROR :", Log.getStackTraceString(e));
			}
		}
	}

	/**
	 * Children are deleted first, so each directory is empty when its own delete runs. If
	 * listFiles returns null, requireNonNull throws.
	 */
	public static void deleteRecursively(final File dir) {
		if (dir.isDirectory())
			for (File file : Objects.requireNonNull(dir.listFiles()))
				deleteRecursively(file);
		dir.delete();
	}
}
