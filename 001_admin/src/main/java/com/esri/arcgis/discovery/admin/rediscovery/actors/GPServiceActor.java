package com.esri.arcgis.discovery.admin.rediscovery.actors;

import akka.actor.UntypedActor;

public class GPServiceActor extends UntypedActor {
    @Override
    public void onReceive(Object message) { throw new UnsupportedOperationException(); }
}
