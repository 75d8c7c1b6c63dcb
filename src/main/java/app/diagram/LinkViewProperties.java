package app.diagram;

/** The view properties of a link presentation. */
public class LinkViewProperties extends ViewPropertyHolder {
}
