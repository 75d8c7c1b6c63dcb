// Stand-in for the modelling tool's core: which presentations carry icons.
package net.astah.jomt.jutil;

import net.astah.jmodel.MMTopicPresentation;

public class E {
    public static boolean ce(Object presentation) {
        return presentation instanceof MMTopicPresentation;
    }
}
