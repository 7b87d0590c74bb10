/*
 * Builds a GL program from a vertex and a fragment shader read from file paths, then links it and
 * makes it current. If either compile fails, handle is set to 0. The static compileShader reads
 * the source, compiles it, logs any info log and returns 0 on failure. All calls need a current GL
 * context.
 */
package app.render;

import app.util.AppUtils;

import com.live2d.sdk.cubism.framework.utils.CubismDebug;

import static android.opengl.GLES20.*;

public final class ShaderProgram implements AutoCloseable
{
    public final int handle;

    public ShaderProgram() {
        final int vertexShaderID   = compileShader(GL_VERTEX_SHADER, "Shaders/VertSprite.vert");
        final int fragmentShaderID = compileShader(GL_FRAGMENT_SHADER, "Shaders/FragSprite.frag");

        // Either stage failing leaves no program object at all.
        if (vertexShaderID == 0 || fragmentShaderID == 0) {
            // OpenGL ignores a delete of shader 0, so only the compiled one is freed.
            glDeleteShader(vertexShaderID);
            glDeleteShader(fragmentShaderID);
            // A zero handle marks failure, and close then deletes program 0, which GL ignores.
            handle = 0;
            return;
        }

        handle = glCreateProgram();

        // vertex shader
        glAttachShader(handle, vertexShaderID);

        // fragment shader
        glAttachShader(handle, fragmentShaderID);

        // complete program
        glLinkProgram(handle);

        glUseProgram(handle);

        // Attached shaders that are flagged for deletion stay alive until the program is deleted.
        glDeleteShader(vertexShaderID);
        glDeleteShader(fragmentShaderID);
    }

    public static int compileShader(final int type, final String path) {
        final byte[] shader = AppUtils.readFileBytes(path);

        final int result = glCreateShader(type);

        // The file bytes are decoded with the platform default charset.
        glShaderSource(result, new String(shader));
        glCompileShader(result);

        final int[] logLength = new int[1];
        glGetShaderiv(result, GL_INFO_LOG_LENGTH, logLength, 0);

        // The log is printed even when compiling succeeds, so warnings appear too.
        if (logLength[0] > 0) {
            CubismDebug.cubismLogError("Shader compile log: %s", glGetShaderInfoLog(result));
        }

        final int[] status = new int[1];
        glGetShaderiv(result, GL_COMPILE_STATUS, status, 0);

        if (status[0] == 0) {
            glDeleteShader(result);

            return 0;
        }

        return result;
    }

    @Override
    public final void close() {
        glDeleteProgram(handle);
    }
}
