/*
 * Lists primitive type names of several languages, each constant carrying its display string.
 * Several constants share one string, such as p_int and INT both holding "int", so a name does not
 * identify a single constant. TypeNames only asks whether any constant carries a given name.
 */
package app.diagram;

public enum PrimitiveType2 {

	// for Java
	p_int("int"), p_float("float"), p_double("double"), p_boolean("boolean"),

	// For IDL
	// IDL Primitive Types
	BOOLEAN("boolean"), BYTE("byte"), CHAR("char"), DOUBLE("double"), FLOAT("float"), INT("int"), LONG(
			"long"), SHORT("short"),

	// IDL Extend Types
	VOID("void"), LONG_LONG("long long"), UNSIGNED_LONG_LONG("unsigned long long"), WCHAR(
			"wchar"), OCTET("octet"), ANY("any"), SEQUENCE("sequence"), WSTRING(
					"wstring"), FIXED("fixed"), NATIVE("native"),

	// For C#
	// C# Predefined Types
	BOOL("bool"), DECIMAL("decimal"), OBJECT("object"), SBYTE("sbyte"), STRING("string"), UNIT("uint"), ULONG(
			"ulong"), USHORT("ushort"),

	// For C,C++
	SIGNED_CHAR("signed char"), UNSIGNED_CHAR("unsigned char"), UNSIGNED_SHORT("unsigned short"), SHORT_INT(
			"short int"), SIGNED_SHORT_INT("signed short int"), UNSHORT_INT(
					"unsigned short int"), SIGNED_INT("signed int"), UNSIGNED_INT(
							"unsigned int"), UNSIGNED_LONG("unsigned long"), LONG_INT("long int"), SIGNED_LONG_INT(
									"signed long int"), UNSIGNED_LONG_INT("unsigned long int"), LONG_DOUBLE(
											"long double"), WCHAR_T("wchar_t");
	;

	/**
	 * The display string returned by getName, which TypeNames compares exactly.
	 */
	private final String name;

	private PrimitiveType2(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
