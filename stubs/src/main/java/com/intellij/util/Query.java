/* Stand-in for IntelliJ IDEA (stubs/): the results of a search. */
package com.intellij.util;

import java.util.List;

public class Query<T> {
    private final List<T> results;

    public Query(List<T> results) {
        this.results = results;
    }

    public T[] toArray(T[] array) {
        return results.toArray(array);
    }
}
