// Stand-in for MassiveCore (not served by any registry): a stored entity and its id.
package com.massivecraft.massivecore.store;

public abstract class EntityInternal {

    protected String id;

    public String getId() {
        return id;
    }
}
