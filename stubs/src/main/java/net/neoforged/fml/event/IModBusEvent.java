// Stand-in for NeoForge's FML: marks events that go to a mod's own bus.
package net.neoforged.fml.event;

public interface IModBusEvent {}
