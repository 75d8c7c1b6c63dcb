// Stand-in for the modelling tool's core: model and transaction types.
package net.astah.golf.model;

/** The document has no file to be saved to. */
public class DocumentSaveException extends RuntimeException {
}
