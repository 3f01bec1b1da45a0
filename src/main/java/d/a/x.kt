package d.a

import d.e_2
import java.util.Collections

/**
 * Returns an empty read-only map.
 */
public fun <K, V> a(): Map<K, V> = r.a as Map<K, V>

/**
 * Returns a Map containing the specified key-value pair.
 */
public fun <K, V> a(pair: e_2<out K, out V>): Map<K, V> = Collections.singletonMap(pair.a(), pair.b())
