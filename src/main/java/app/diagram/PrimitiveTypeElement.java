/*
 * Adapts a UML PrimitiveType to IPrimitiveType; all behavior is inherited from DataTypeAdapter,
 * which receives the wrapped type.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.IPrimitiveType;

import org.eclipse.uml2.uml.PrimitiveType;

/**
 * {@link IPrimitiveType}の実装。
 *
 */
public class PrimitiveTypeElement extends DataTypeAdapter implements IPrimitiveType {

    /**
     * コンストラクタ
     * 
     * @param primitiveType
     *            UMLのプリミティブ型
     */
    public PrimitiveTypeElement(PrimitiveType primitiveType) {
        super(primitiveType);
    }
}
