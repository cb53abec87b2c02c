// Stand-in for FML 4 (net.neoforged.fml.config): a config spec the loader checks, corrects and loads from a file.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.*;

public interface IConfigSpec {
    boolean isCorrect(UnmodifiableCommentedConfig config);
    void correct(CommentedConfig config);
    void acceptConfig(CommentedConfig config);
}
