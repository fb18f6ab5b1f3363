/*
 * Pairs a crash report's id with the file it is stored in; both fields are fixed at construction.
 */
package crashreports;

import java.io.File;

public class ReportWithSession {
    public final String id;
    public final File reportFile;

    public ReportWithSession(String id, File reportFile) {
        this.id = id;
        this.reportFile = reportFile;
    }

    public String getId() {
        return id;
    }

    public File getReportFile() {
        return reportFile;
    }
}
