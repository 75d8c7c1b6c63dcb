// Stand-in for the modelling tool's core: the project and its holders.
package net.astah.jmodel;

/** The document a project is created or opened with. */
public class DefaultDocument extends ProjectDocument {
}
