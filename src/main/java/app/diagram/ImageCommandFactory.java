/*
 * Maps an image format string to a new export command. Png and jpg need no check, while emf, svg
 * and swf first pass an edition check. Matching is exact and case-sensitive, so "PNG", an unknown
 * format or null all yield null instead of an exception.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidUsingException;

import net.astah.jomt.jcontrol.JudeToEmfCommand;
import net.astah.jomt.jcontrol.JudeToImageCommand;
import net.astah.jomt.jcontrol.JudeToJpegCommand;
import net.astah.jomt.jcontrol.JudeToPngCommand;
import net.astah.jomt.jcontrol.JudeToSvgCommand;

/**
 * イメージ生成コマンドを生成する
 *
 */
class ImageCommandFactory {

	private static final String FORMAT_JPG = "jpg";
	private static final String FORMAT_EMF = "emf";
	private static final String FORMAT_PNG = "png";
	private static final String FORMAT_SWF = "swf";
	private static final String FORMAT_SVG = "svg";

	JudeToImageCommand createImageCommand(String format) throws InvalidUsingException {
		if (FORMAT_PNG.equals(format)) {
			return new JudeToPngCommand();
		}

		if (FORMAT_JPG.equals(format)) {
			return new JudeToJpegCommand();
		}

		if (FORMAT_EMF.equals(format)) {
			checkNotCommunity();
			return new JudeToEmfCommand();
		}

		if (FORMAT_SWF.equals(format)) {
			checkNotCommunity();
			throw new UnsupportedOperationException("FORMAT_SWFの場合は未実装です");
		}

		if (FORMAT_SVG.equals(format)) {
			checkNotCommunity();
			return new JudeToSvgCommand();
		}
		return null;
	}

	/**
	 * Rejects the call with InvalidUsingException when the edition id equals "J".
	 */
	private void checkNotCommunity() throws InvalidUsingException {
		if (AstahEdition.getEditionId().equals("J")) {
			throw new InvalidUsingException("illegalUseError", "The API is not available in astah* community.");
		}
	}
}
