/*
 * Shows error, warning, information and confirmation dialogs through JOptionPane unless dialogs
 * are suppressed. Suppression is taken from an explicit override when one is set, and otherwise
 * from DialogSettings on every call. The unexpected-error dialog builds its text from a message
 * provider, passing the report directory as the message argument.
 */
package app.diagram;

import com.fenralia.jude.api.inf.ui.IMessageDialogHandler;
import com.fenralia.jude.api.inf.ui.IMessageProvider;

import java.awt.Component;

import javax.swing.JOptionPane;

import net.astah.jomt.jview.DialogSettings;

public class MessageDialogs implements IMessageDialogHandler {

	private static final String BUG_REPORT_MESSAGE_KEY = "bug_report.message";
	private IMessageProvider messageProvider;
	private String reportPath;
	/**
	 * Null means no override, so DialogSettings decides; a set value wins until it is reset to
	 * null.
	 */
	private Boolean suppressed = null;

	public MessageDialogs(IMessageProvider messageProvider, String reportPath) {
		this.messageProvider = messageProvider;
		this.reportPath = reportPath;
	}

	@Override
	public void showUnexpecedErrorMessage(Component parent) {
		if (isSuppressed()) {
			return;
		}
		String userHome = System.getProperty("user.home");
		// The path is appended directly to the home directory, so reportPath must begin with its
		// own separator.
		final String reportDir = userHome + getReportPath();
		String message = messageProvider.provideMessage(BUG_REPORT_MESSAGE_KEY,
				new Object[] { reportDir });
		JOptionPane.showMessageDialog(parent, message, "Alert",
				JOptionPane.ERROR_MESSAGE);
	}

	@Override
	public void showWarningMessage(Component parent, String message) {
		if (isSuppressed()) {
			return;
		}
		JOptionPane.showMessageDialog(parent, message, "Warning",
				JOptionPane.WARNING_MESSAGE);
	}

	@Override
	public void showInformationMessage(Component parent, String message) {
		if (isSuppressed()) {
			return;
		}
		JOptionPane.showMessageDialog(parent, message, "Infomation",
				JOptionPane.INFORMATION_MESSAGE);
	}

	@Override
	public void showErrorMessage(Component parent, String message) {
		if (isSuppressed()) {
			return;
		}
		JOptionPane.showMessageDialog(parent, message, "Alert",
				JOptionPane.ERROR_MESSAGE);
	}

	@Override
	public int showComfirmMessage(Component parent, String message) {
		// A suppressed confirmation is answered as YES_OPTION, so callers go ahead without asking
		// the user.
		if (isSuppressed()) {
			return JOptionPane.YES_OPTION;
		}
		return JOptionPane.showConfirmDialog(parent, message, "Confirm",
				JOptionPane.YES_NO_OPTION);
	}

	void setSuppressed(Boolean suppressed) {
		this.suppressed = suppressed;
	}

	private boolean isSuppressed() {
		// The override is read again on every call, so setSuppressed takes effect immediately.
		if (suppressed != null) {
			return suppressed;
		}
		return DialogSettings.isDialogSuppressed();
	}

	private String getReportPath() {
		return reportPath;
	}
}
