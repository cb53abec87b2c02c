// Stand-in for FML 4: marks events that belong on a mod's own bus.
package net.neoforged.fml.event;

public interface IModBusEvent {}
