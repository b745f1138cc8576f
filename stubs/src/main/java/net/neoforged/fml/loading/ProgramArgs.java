// Stands in for NeoForge's ProgramArgs: the game's command-line arguments.
package net.neoforged.fml.loading;

public record ProgramArgs(String... args) {}
