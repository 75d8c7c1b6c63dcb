/*
 * Maps the API's begin, end and abort calls onto the session found through
 * ApplicationContext.holderManager, which is kept in transactionSession. beginTransaction and
 * isInTransaction both refresh that field, while endTransaction and abortTransaction act on
 * whatever it holds from the latest refresh. When no session is found, begin stores null and does
 * nothing and isInTransaction returns false; end and abort skip a null field.
 */
package app.diagram;

import com.fenralia.jude.api.inf.editor.ITransactionManager;
import com.fenralia.jude.api.inf.exception.BadTransactionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransactionManagerImpl implements ITransactionManager {

	final ProjectAccessorImpl application;
	private net.astah.golf.model.x transactionSession = null;
	private static final Logger logger = LoggerFactory
			.getLogger(TransactionManagerImpl.class);

	public TransactionManagerImpl(ProjectAccessorImpl application) {
		this.application = application;
	}

	public void beginTransaction() throws BadTransactionException {
		try {
			transactionSession = currentSession();

			if (transactionSession != null) {
				transactionSession.beginTransaction();
			}
		} catch (Exception e) {
			// Any failure is logged with its cause and replaced by a BadTransactionException that
			// does not carry the cause.
			logger.error("error has occurred.", e);
			throw new BadTransactionException();
		}
	}

	public void endTransaction() throws BadTransactionException {
		try {
			if (transactionSession != null) {
				transactionSession.BZ();
			}
		} catch (Exception e) {
			logger.error("error has occurred.", e);
			throw new BadTransactionException();
		}
	}

	public void abortTransaction() throws BadTransactionException {
		try {
			if (transactionSession != null) {
				transactionSession.abortTransaction();
			}
		} catch (Exception e) {
			logger.error("error has occurred.", e);
			throw new BadTransactionException();
		}
	}

	public boolean isInTransaction() {
		transactionSession = currentSession();
		return (transactionSession != null) ? transactionSession
				.isInTransaction() : false;
	}

	private net.astah.golf.model.x currentSession() {
		if (ApplicationContext.holderManager != null
				&& ApplicationContext.holderManager.aqa() != null) {
			return ApplicationContext.holderManager.aqa().itv;
		} else {
			return null;
		}
	}

}
