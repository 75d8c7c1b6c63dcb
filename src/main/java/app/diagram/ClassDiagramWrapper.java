/*
 * Exposes a UML class diagram's display settings as a map for the IClassDiagram API. getProperties
 * takes the frame visibility and then copies a fixed list of compartment and visibility keys from
 * the diagram's own property map, storing each value as a string.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.IClassDiagram;

import java.util.HashMap;

import net.astah.jmodel.UMLDiagram;

public class ClassDiagramWrapper extends DiagramWrapper implements IClassDiagram {

    /**
     * Kept next to the superclass copy so that putVisibility can read getPropertyMap.
     */
    public UMLDiagram diagram;

    public ClassDiagramWrapper(UMLDiagram diagram) {
        super(diagram);
        this.diagram = diagram;
    }

    @Override
    public HashMap getProperties() {
        HashMap map = new HashMap();
        map.put("frame_visibility", getFrameVisibility());

        /// クラスプロパティダイアログに関する項目追加
        // 属性 クラス属性の取得
        putVisibility(map, "attribute.compartment.visibility");
        // 操作 クラス操作の取得
        putVisibility(map, "operation.compartment.visibility");
        // クラス属性詳細項目
        // 属性 visibility
        putVisibility(map, "visibility.kind.visibility");
        // 属性 type
        putVisibility(map, "attribute.type.visibility");
        // 属性 initial value
        putVisibility(map, "attribute.initial.value.visibility");
        // 属性 stereotype
        putVisibility(map, "attribute.stereotype.visibility");
        // 属性 constraint
        putVisibility(map, "attribute.constraint.visibility");

        // クラス操作詳細項目
        // 操作 return type
        putVisibility(map, "operation.return.type.visibility");
        // 操作 parameter
        putVisibility(map, "operation.parameter.visibility");
        // 操作 parameter.type
        putVisibility(map, "operation.parameter.type.visibility");
        // 操作 parameter.directionkind
        putVisibility(map, "operation.parameter.directionkind.visibility");
        // 操作 stereotype
        putVisibility(map, "operation.stereotype.visibility");
        // 操作 constraint
        putVisibility(map, "operation.constraint.visibility");

        // クラス属性一覧詳細項目
        // public属性
        putVisibility(map, "public.attribute.visibility");
        // protected属性
        putVisibility(map, "protected.attribute.visibility");
        // package属性
        putVisibility(map, "package.attribute.visibility");
        // private属性
        putVisibility(map, "private.attribute.visibility");

        // クラス操作一覧詳細項目
        // public操作
        putVisibility(map, "public.operation.visibility");
        // protected操作
        putVisibility(map, "protected.operation.visibility");
        // package操作
        putVisibility(map, "package.operation.visibility");
        // private操作
        putVisibility(map, "private.operation.visibility");

        // 関連の情報の取得
        putVisibility(map, "association.name.direction.visibility");
        putVisibility(map, "association.end.visibility");

        return map;
    }

    /**
     * Copies one entry unchanged under the same key, converting the value with toString.
     */
    private void putVisibility(HashMap<String, String> map, String key) {
        map.put(key, diagram.getPropertyMap().get(key).toString());

    }

}
