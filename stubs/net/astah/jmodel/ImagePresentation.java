// Stand-in for the modelling tool's core: diagram and presentation model.
package net.astah.jmodel;

public interface ImagePresentation extends LabelPresentation {
}
