/*
 * Presents a UML DataType as an IDataType, reusing the behavior of UmlClass.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.IDataType;

import org.eclipse.uml2.uml.DataType;

public class DataTypeAdapter extends UmlClass implements IDataType {

  public DataTypeAdapter(DataType element) {
    super(element);
  }
}
