// Stand-in for MassiveCore's bundled Guava (not served by any registry): hands on to Guava.
package com.massivecraft.massivecore.xlib.guava.collect;

import java.util.HashSet;
import java.util.LinkedHashSet;

public final class Sets {

    public static <E> HashSet<E> newHashSet() {
        return com.google.common.collect.Sets.newHashSet();
    }

    public static <E> LinkedHashSet<E> newLinkedHashSet() {
        return com.google.common.collect.Sets.newLinkedHashSet();
    }
}
