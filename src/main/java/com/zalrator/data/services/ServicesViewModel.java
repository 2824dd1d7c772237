package com.zalrator.data.services;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks out of the full services list the ones that the main services screen shows.
 */
public class ServicesViewModel {

    /**
     * The top-level services, those without a parent, in their original order. The services of a
     * section are shown in that section's own screen instead.
     */
    public List<Service> getServiceParent(List<Service> services) {
        List<Service> parents = new ArrayList<>();
        for (Service service : services) {
            if (service.getParentId() == null) {
                parents.add(service);
            }
        }
        return parents;
    }
}
