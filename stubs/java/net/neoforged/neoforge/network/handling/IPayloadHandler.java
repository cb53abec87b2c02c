// Stand-in for NeoForge 21.1: handles a received payload.
package net.neoforged.neoforge.network.handling;

@FunctionalInterface
public interface IPayloadHandler<T> { void handle(T payload, IPayloadContext context); }
