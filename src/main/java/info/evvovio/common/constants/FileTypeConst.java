/*
 * Short lowercase tags for file categories: images, documents, spreadsheets, presentations, PDF
 * and text.
 */
package info.evvovio.common.constants;

public class FileTypeConst {
    public static final String img = "img";
    public static final String doc = "doc";
    public static final String xls = "xls";
    public static final String ppt = "ppt";
    public static final String pdf = "pdf";
    public static final String txt = "txt";
}
