package app.json

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Captures a generic type: subclass it anonymously, e.g. `object : TypeToken<Map<String, Any?>>() {}.type`.
 */
abstract class TypeToken<T> {
    val type: Type = run {
        val superType = javaClass.genericSuperclass
        require(superType is ParameterizedType) { "TypeToken must be created with a type argument" }
        superType.actualTypeArguments[0]
    }
}
