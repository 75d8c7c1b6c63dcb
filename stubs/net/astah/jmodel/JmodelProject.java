// Stand-in for the modelling tool's core: the project and its holders.
package net.astah.jmodel;

public interface JmodelProject extends net.astah.golf.model.IProject, net.astah.golf.model.x {
}
