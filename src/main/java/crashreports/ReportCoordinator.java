package crashreports;

/**
 * Hands finished crash reports to the log transport.
 */
public class ReportCoordinator {
}
