package app.diagram;

/** The view properties of a node presentation. */
public class ElementViewProperties extends ViewPropertyHolder {
}
