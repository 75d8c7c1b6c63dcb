/*
 * Tests by exact, case-sensitive match whether a string equals any PrimitiveType2 name.
 */
package app.diagram;

import java.util.Arrays;

/**
 * デフォルトのデータ型名を判定するクラス。
 */
public class TypeNames {

	public static boolean isTypeName(String name) {
		return Arrays.stream(PrimitiveType2.values()).anyMatch(type -> {
			return type.getName().equals(name);
		});
	}

}
