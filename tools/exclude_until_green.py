#!/usr/bin/env python3
"""Exclude-until-green: build, exclude every main source file kotlinc/javac reports an error in, repeat.
Usage: tools/exclude_until_green.py [repo-dir] [max-rounds]. Appends <exclude> lines to pom.xml's stage-src excludes."""
import os, re, subprocess, sys, shutil
repo = sys.argv[1] if len(sys.argv) > 1 else '.'
rounds = int(sys.argv[2]) if len(sys.argv) > 2 else 30
os.chdir(repo)
env = dict(os.environ, MAVEN_OPTS=os.environ.get('MAVEN_OPTS', '-Xmx10g -Xss16m'))
for r in range(rounds):
    shutil.rmtree('target/staged-src', ignore_errors=True)
    p = subprocess.run(['mvn', '-B', '-o', 'compile'], capture_output=True, text=True, env=env)
    out = p.stdout + p.stderr
    open('/tmp/green-last.log', 'w').write(out)
    files = sorted(set(re.findall(r'^\[ERROR\] \S*/target/staged-src/(\S+?\.(?:kt|java))', out, re.M)))
    crash = re.findall(r'While analysing \S*/target/staged-src/(\S+?\.kt)', out)
    files = sorted(set(files) | set(crash))
    print(f'round {r}: rc={p.returncode} files with errors: {len(files)}', flush=True)
    if p.returncode == 0:
        break
    if not files:
        print(out[-3000:]); sys.exit(1)
    pom = open('pom.xml').read()
    add = ''.join(f'                  <exclude>{f}</exclude>\n' for f in files)
    i = pom.index('                </excludes>')
    pom = pom[:i] + add + pom[i:]
    open('pom.xml', 'w').write(pom)
