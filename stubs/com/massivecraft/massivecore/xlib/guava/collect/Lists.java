// Stand-in for MassiveCore's bundled Guava (not served by any registry): hands on to Guava.
package com.massivecraft.massivecore.xlib.guava.collect;

import java.util.ArrayList;

public final class Lists {

    public static <E> ArrayList<E> newArrayList() {
        return com.google.common.collect.Lists.newArrayList();
    }

    public static <E> ArrayList<E> newArrayList(Iterable<? extends E> elements) {
        return com.google.common.collect.Lists.newArrayList(elements);
    }
}
