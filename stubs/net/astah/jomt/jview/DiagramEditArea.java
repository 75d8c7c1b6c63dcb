// Stand-in for the modelling tool's core: the diagram editing area component.
package net.astah.jomt.jview;

import javax.swing.JPanel;

public class DiagramEditArea extends JPanel {
}
