package d.a

import java.util.NoSuchElementException

/**
 * Returns single element, or throws exception if the array is empty or has more than one element.
 */
public fun CharArray.a(): Char {
    // Throws different exception types for an empty array and for one with several elements.
    when (size) {
        0 -> throw NoSuchElementException("Array is empty.")
        1 -> return this[0]
        else -> throw IllegalArgumentException("Array has more than one element.")
    }
}

/**
 * Returns a [java.util.List] of the given array.
 */
public fun <T> Array<out T>.a(): List<T> {
    return h_2.a(this)
}

/**
 * Returns `true` if [element] is found in the array.
 */
public fun IntArray.a(element: Int): Boolean {
    // The element is present exactly when the first-index search does not return -1.
    return b(element) >= 0
}

/**
 * Returns `true` if [element] is found in the array.
 */
public fun <T> Array<out T>.a(element: T): Boolean {
    return b(element) >= 0
}

/**
 * Returns a sorted array of Comparables.
 */
public fun <T : Comparable<T>> Array<T>.a(): Array<T> {
    // An empty array is returned as is. Otherwise a copy is sorted, so the caller's array keeps
    // its order.
    if (isEmpty()) return this
    return copyOf().apply { b() }
}

/**
 * Returns first index of [element], or -1 if the array does not contain element.
 */
public fun IntArray.b(element: Int): Int {
    for (index in indices) {
        if (element == this[index]) {
            return index
        }
    }
    return -1
}

/**
 * Returns first index of [element], or -1 if the array does not contain element.
 */
public fun <T> Array<out T>.b(element: T): Int {
    // Uses ==, so elements match by equals and a null element matches null.
    for (index in indices) {
        if (element == this[index]) {
            return index
        }
    }
    return -1
}

/**
 * Sorts the array in-place.
 */
public fun <T> Array<out T>.b() {
    // Arrays of size 0 or 1 skip sorting. Elements that are not mutually comparable make
    // Arrays.sort throw.
    if (size > 1) java.util.Arrays.sort(this)
}

/**
 * Returns a [List] of all elements.
 */
public fun <T> Array<out T>.c(): List<T> {
    // Sizes 0 and 1 go through i.a. Larger arrays get a new mutable list from d().
    return when (size) {
        0 -> i.a()
        1 -> i.a(this[0])
        else -> this.d()
    }
}

/**
 * Returns a [MutableList] filled with all elements of this array.
 */
public fun <T> Array<out T>.d(): MutableList<T> {
    // The ArrayList constructor copies the elements into a new list.
    return ArrayList(i.a(this))
}
