// Stand-in for FML 4 (net.neoforged.fml.config): a config spec the loader checks, corrects and loads from a file.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableCommentedConfig;

public interface IConfigSpec {
    boolean isCorrect(UnmodifiableCommentedConfig config);
    void correct(CommentedConfig config);
    /** Takes the values of a loaded config, or goes back to defaults on null. */
    void acceptConfig(CommentedConfig config);
}
