package com.er;

import com.er.example.ExampleHost;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;

/** What the tests read off the example host. */
public final class HostLines {
    private HostLines() {}

    /** The damage lines the host saw for one entity since the last drain. */
    public static List<String> took(ExampleHost host, LivingEntity entity) {
        String name = entity.m_7755_().getString() + " took";
        return host.drain().stream().filter(s -> s.startsWith(name)).toList();
    }

    /** The clip playing on the host's player. */
    public static Object playing(ExampleHost host) {
        return host.patch().getAnimator().getPlayerFor(null).getAnimation();
    }
}
